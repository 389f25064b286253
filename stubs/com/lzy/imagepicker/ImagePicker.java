// Stand-in for the ImagePicker fork: picks one image with the system picker and hands back a copy in the cache dir.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.OnImagePickerResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePicker {

    private final FragmentActivity activity;
    private OnImagePickerResultListener listener;

    public ImagePicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public ImagePicker setOnResultListener(OnImagePickerResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Picker picker = new Picker();
        picker.request = this;
        activity.getSupportFragmentManager().beginTransaction().add(picker, "ImagePicker").commitNowAllowingStateLoss();
        picker.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    /** Invisible fragment that receives the picked image. */
    public static class Picker extends Fragment {
        ImagePicker request;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<ImageItem> images = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File file = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    ImageItem item = new ImageItem();
                    item.path = file.getPath();
                    images.add(item);
                } catch (IOException e) {
                    file.delete();
                }
            }
            if (request != null && request.listener != null) request.listener.onResult(images, request);
        }
    }
}
