/*
 * Parses a rule text shaped like type=start,stop,<out1,out2,...> into four strings, then checks it
 * and builds a display text for its outputs. The constructor strips all spaces, then splits on the
 * first '=' and the next two commas; the other methods only read the parsed fields.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;

public class LinkAgePara {
    /**
     * All four start empty and are only replaced by substrings, so the getters never return null.
     */
    String type = "",start = "",stop = "",out = "";

    // Parses "type=start,stop[,<out1,out2,...>]"
    public LinkAgePara(String text) {
        text = text.replace(" ","");
        if(CompareUtil.isEmptySpace(text)){
            CLog.e("LinkAgePara，内容为空",text);
            return;
        }
        // With no '=', i is -1, type stays empty and substring(0) keeps the whole text.
        int i = text.indexOf('=');
        if(i>=0){
            type = text.substring(0,i);
        }
        text = text.substring(i+1);
        i = text.indexOf(",");
        if(i<0){
            start = text;
            return;
        }
        start = text.substring(0,i);
        text = text.substring(i+1);
        i = text.indexOf(",");
        if(i<0){
            stop = text;
        }else {
            stop = text.substring(0,i);
            text = text.substring(i+1);
            // Example: "T=10,20,<1,2>" gives type T, start 10, stop 20, out "1,2"; an output part
            // without both angle brackets leaves out empty.
            if(text.length()>0 && text.charAt(0) == '<' && text.charAt(text.length()-1) == '>'){
                out = text.substring(1,text.length()-1);
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getOut() {
        return out;
    }
    public boolean isValid(){
        // A security window (EnDefence) has no outputs.
        if(CompareUtil.isEmptySpace(out) && !"EnDefence".equals(type)){
            return false;
        }
        if(CompareUtil.isEmptySpace(start)){
            return false;
        }
        if(CompareUtil.isEmptySpace(stop)){
            return false;
        }
        // Plain string comparison, so "10" and "10.0" count as different.
        if(start.equals(stop)){
            return false;
        }
        return true;
    }
    public boolean isStartBiggerTop(){
        try {
            // Start 30 and stop 20 give true; any value that fails Float parsing gives false.
            if(Float.valueOf(start)>Float.valueOf(stop)){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }
    public String getOutTip(){
        if(CompareUtil.isEmptySpace(out)){
            return "无输出";
        }
        String []ss = out.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        // Each output is converted by DeviceUtils.convertMisc and followed by "、"; the final
        // separator is then removed.
        for (int i = 0; i < ss.length; i++) {
            stringBuilder.append(DeviceUtils.convertMisc(ss[i])).append("、");
        }
        if(stringBuilder.length()>0){
            stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
        }
        return stringBuilder.toString();
    }
}
