package com.gallelor.dyrongmei.provider;

import androidx.core.content.FileProvider;

/**
 * 处理传输文件
 */
public class DYFileProvider extends FileProvider {
}
