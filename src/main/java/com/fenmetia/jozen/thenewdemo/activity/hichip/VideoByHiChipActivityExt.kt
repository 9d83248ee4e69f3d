package com.fenmetia.jozen.thenewdemo.activity.hichip

import androidx.fragment.app.FragmentActivity

// The helpers VideoByHiChipActivity calls, under the names it calls them by, handing on to the classes
// of this package that do each job.

internal fun createMHostId() = HostIdGenerator()

internal fun createMItemList() = PresetPointListFactory()

internal fun createMChannelControlList() = ChannelControlListFactory()

internal fun createMChannelControlListAdapter(activity: FragmentActivity) =
        ChannelControlListAdapterFactory(activity as VideoByHiChipActivity)()

internal fun createMItemAdapter(activity: FragmentActivity) = PresetPointAdapterFactory(activity as VideoByHiChipActivity)()

internal fun addPointClickListener(activity: VideoByHiChipActivity) = PresetPointClickListener(activity)

internal fun initCameraOnSubscribe(activity: VideoByHiChipActivity) = InitCameraConsumer(activity)

internal val initPresetPointErrorHandler = InitPresetPointErrorConsumer

internal val initChannelDataListErrorHandler = InitChannelDataListErrorConsumer
