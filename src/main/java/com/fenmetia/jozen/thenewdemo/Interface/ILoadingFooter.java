package com.fenmetia.jozen.thenewdemo.Interface;

//处理上拉加载更多的接口类
public interface ILoadingFooter {
    //刷新数据
    void freshData();
}
