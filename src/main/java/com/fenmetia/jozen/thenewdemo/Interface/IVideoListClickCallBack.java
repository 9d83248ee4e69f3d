/*
 * Click callback passing both the clicked VideoBean and its list position.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;

public interface IVideoListClickCallBack {

    void doClick(VideoBean bean, int position);

}
