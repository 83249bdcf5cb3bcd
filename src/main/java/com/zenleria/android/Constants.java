package com.zenleria.android;

/**
 * 插件框架常量; Configs loads plugin classes with this class's loader.
 */
public class Constants {
}
