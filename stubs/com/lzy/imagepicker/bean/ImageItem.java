// Stand-in for ImagePicker's ImageItem: one picked image, by file path.
package com.lzy.imagepicker.bean;

public class ImageItem {
    public String path;
}
