package com.dratedex.middleware;

import android.app.Application;

/**
 * 游戏Application的父类
 */
public class YWApplication extends Application {
}
