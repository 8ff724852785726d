package com.veltalio.module.information.home.bean;

/*
* 留空页面数据
* */
public class DataNullBean {
}
