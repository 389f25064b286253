// Stand-in for the ImagePicker fork's OnImagePickerResultListener: the images picked.
package com.lzy.imagepicker.ui;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickerResultListener {
    void onResult(ArrayList<ImageItem> images, ImagePicker picker);
}
