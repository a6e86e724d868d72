// Stand-in for takephoto's TakePhoto (takephoto is not served): takes images from the camera or the system gallery (no crop step).
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
    /** Camera capture into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** One image from the system gallery. */
    void onPickFromGallery();

    /** Up to limit images from the system's content picker. */
    void onPickMultiple(int limit);

    /** A null config turns compression off. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
