package com.garrelor.evtenix.net.bean.evaluate;

public class CourseDetailBean {
}
