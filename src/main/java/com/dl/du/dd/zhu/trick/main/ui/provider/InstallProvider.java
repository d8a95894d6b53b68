/*
 * Inherits all behaviour from FileProvider and adds no code of its own.
 */
package com.dl.du.dd.zhu.trick.main.ui.provider;

import androidx.core.content.FileProvider;

public class InstallProvider extends FileProvider {
}
