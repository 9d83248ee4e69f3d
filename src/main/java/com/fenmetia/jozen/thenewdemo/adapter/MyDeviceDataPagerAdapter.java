/*
 * Builds one ViewPager page per device, showing its name and the sensor readouts found in the
 * device's rtnodevalue JSON. instantiateItem parses that JSON with getRtnodeFromStr, fills a
 * readout for each recognized category, and hides the readouts the device lacks. Each page is
 * tagged with its index, so getItemPosition can ask the IGetCurrentPosition callback which page to
 * rebuild on a data change and leave the others in place. Tapping the device-list area passes the
 * list, the index, the atmosphere layout and the arrow to the presenter, when one was given.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.fenmetia.jozen.thenewdemo.Interface.IGetCurrentPosition;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.contract.AfterLoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceNodeInfoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyDeviceDataPagerAdapter extends PagerAdapter {
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans;
    private Context context;
    private AfterLoginContract.Presenter presenter;
    private IGetCurrentPosition iGetCurrentPosition;

    public MyDeviceDataPagerAdapter(ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans, Context context, AfterLoginContract.Presenter presenter,IGetCurrentPosition iGetCurrentPosition) {
        this.deviceInformationBeans = deviceInformationBeans;
        this.context = context;
        this.presenter = presenter;
        this.iGetCurrentPosition = iGetCurrentPosition;
    }
    /**
     * presenter stays null with this constructor, so taps on the device-list area only change the
     * arrow icon.
     */
    public MyDeviceDataPagerAdapter(ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans, Context context,IGetCurrentPosition iGetCurrentPosition) {
        this.deviceInformationBeans = deviceInformationBeans;
        this.context = context;
        this.iGetCurrentPosition = iGetCurrentPosition;
    }

    @Override
    public int getCount() {
        return deviceInformationBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches a key to its page.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_information_item, null, false);
        // The tag holds the page index for getItemPosition, which casts it back to int.
        view.setTag(position);
        TextView tv_temperature = view.findViewById(R.id.tv_temperature);
        TextView tv_hum = view.findViewById(R.id.tv_hum);
        TextView tv_ph = view.findViewById(R.id.tv_ph);
        TextView tv_water_o = view.findViewById(R.id.tv_water_o);
        TextView tv_atmos = view.findViewById(R.id.tv_atmos);
        TextView tv_water_temp = view.findViewById(R.id.tv_water_temp);
        final ConstraintLayout cl_atmosphere = view.findViewById(R.id.atmoslayout);
        ConstraintLayout cl_device_list = view.findViewById(R.id.cl_device_list);
        ConstraintLayout cl_temperature = view.findViewById(R.id.cl_temperature);
        ConstraintLayout ph_layout = view.findViewById(R.id.ph_layout);
        ConstraintLayout humlayout = view.findViewById(R.id.humlayout);
        ConstraintLayout water_temp_layout = view.findViewById(R.id.water_temp_layout);
        final ImageView iv_arrow=view.findViewById(R.id.iv_arrow);
        TextView tv_device_name = view.findViewById(R.id.tv_device_name);
        tv_device_name.setText(deviceInformationBeans.get(position).getDefDesc());
        // The atmosphere background depends on the app's label; any label other than "示例应用" gets
        // the alternative drawable.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        if (appName.equals("示例应用")){
            cl_atmosphere.setBackground(context.getResources().getDrawable(R.drawable.atmosphere_circle));
        }else {
            cl_atmosphere.setBackground(context.getResources().getDrawable(R.drawable.atmosphere_circle_yunong));
        }
        String rt = deviceInformationBeans.get(position).getRtnodevalue();
        ArrayList<DeviceNodeInfoBean> devicenodeinfo;
        // Backslashes are stripped before parsing, for example [{\"a\":1}] becomes [{"a":1}]. A
        // string that still fails to parse gives null from getRtnodeFromStr.
        String s = rt.replace("\\","");
        devicenodeinfo = getRtnodeFromStr(s);
        // On a parse failure the page is still added, with only the name and background set. Its
        // readouts stay at layout defaults and it gets no click listener.
        if (devicenodeinfo ==null){
            container.addView(view);
            return view;
        }
        boolean hasAtmos = false;
        boolean hasTemperature = false;
        boolean hasHum = false;
        boolean hasWaterTemp = false;
        boolean hasPH = false;
        for (int j = 0; j <devicenodeinfo.size() ; j++) {
            DeviceNodeInfoBean deviceNodeInfoBean = devicenodeinfo.get(j);
            // Categories are matched exactly, and a node with any other category is ignored. When
            // several nodes share a category, the last one's value is shown.
            if (deviceNodeInfoBean.getOriCategory() == 31) {
                cl_temperature.setVisibility(View.VISIBLE);
                // DecimalFormat("0") rounds to a whole number using half-even rounding, for
                // example 23.6 → "24℃" and 24.5 → "24℃".
                tv_temperature.setText(new DecimalFormat("0").format(deviceNodeInfoBean.getCurFloatValue()) + "℃");
                hasTemperature = true;
            } else if (deviceNodeInfoBean.getOriCategory() == 32) {
                humlayout.setVisibility(View.VISIBLE);
                tv_hum.setText(new DecimalFormat("0").format(deviceNodeInfoBean.getCurFloatValue()) + "%");
                hasHum = true;
            } else if (deviceNodeInfoBean.getOriCategory() == 37) {
                cl_atmosphere.setVisibility(View.VISIBLE);
                tv_atmos.setText(new DecimalFormat("0").format(deviceNodeInfoBean.getCurFloatValue()) + "H");
                hasAtmos = true;
            } else if (deviceNodeInfoBean.getOriCategory() == 47) {
                // Category 47 sets only the text; its own layout is always shown.
                tv_water_o.setText(String.format("%.1f",deviceNodeInfoBean.getCurFloatValue()));
            } else if (deviceNodeInfoBean.getOriCategory() == 45) {
                water_temp_layout.setVisibility(View.VISIBLE);
                // Water temperature and pH show the node's current value string unformatted,
                // unlike the float-based readouts above.
                tv_water_temp.setText(deviceNodeInfoBean.getCurValue());
                hasWaterTemp = true;
            } else if (deviceNodeInfoBean.getOriCategory() == 49) {
                ph_layout.setVisibility(View.VISIBLE);
                tv_ph.setText(deviceNodeInfoBean.getCurValue());
                hasPH = true;
            }
        }
        //展示无值的地方为隐藏布局
        if (!hasAtmos){
            // INVISIBLE rather than GONE keeps each missing readout's space in the layout, so the
            // remaining readouts keep their positions.
            cl_atmosphere.setVisibility(View.INVISIBLE);
        }
        if (!hasTemperature){
            cl_temperature.setVisibility(View.INVISIBLE);
        }
        if (!hasHum){
            humlayout.setVisibility(View.INVISIBLE);
        }
        if (!hasWaterTemp){
            water_temp_layout.setVisibility(View.INVISIBLE);
        }
        if (!hasPH){
            ph_layout.setVisibility(View.INVISIBLE);
        }

        cl_device_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter !=null){
                // The whole list, the index, the atmosphere layout and the arrow go to the
                // presenter. The arrow switches to the up icon whether or not a presenter exists.
                presenter.showDeviceListClick(deviceInformationBeans,position,cl_atmosphere,iv_arrow);}
                iv_arrow.setImageResource(R.drawable.up_arrow_white);
            }
        });

        container.addView(view);
        return view;
    }
    @Override
    public int getItemPosition(Object object) {
        View view  = (View) object;
        // An emptied list marks every page as gone, so ViewPager removes them all.
        if (deviceInformationBeans !=null&& deviceInformationBeans.size()==0){
            return POSITION_NONE;
        }
        int currentPostion = iGetCurrentPosition.getCurrentPosition();
        // Only the page whose tag equals the callback's current index is recreated on
        // notifyDataSetChanged. For example, a current index of 2 rebuilds page 2 and keeps pages
        // 1 and 3 as they were.
        if (currentPostion == (int)view.getTag()){
            return POSITION_NONE;
        }else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    /**
     * Parses a JSON array of DeviceNodeInfoBean with Gson. Any exception is logged with its
     * message and reported as null, so callers must check for null.
     */
    public static ArrayList<DeviceNodeInfoBean> getRtnodeFromStr(String message) {
        try {
            Type type = new TypeToken<ArrayList<DeviceNodeInfoBean>>() {
            }.getType();
            return new Gson().fromJson(message, type);
        } catch (Exception e) {
            CLog.e("getRtnodeFromStr", e.getMessage());
        }
        return null;
    }


}
