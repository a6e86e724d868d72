/*
 * Copies ProductPhotoActivity's launch-intent extras into its fields on each inject call. The
 * extras "id", "video" and "photo" are read as strings, and "isVideo" as a boolean.
 */
package com.valladex.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Dont modify !!!
 */
public class ProductPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductPhotoActivity substitute = (ProductPhotoActivity)target;
    substitute.mId = substitute.getIntent().getStringExtra("id");
    substitute.path = substitute.getIntent().getStringExtra("video");
    // If there is no isVideo extra, the field keeps its current value, which is false unless
    // something set it earlier.
    substitute.isVideo = substitute.getIntent().getBooleanExtra("isVideo", substitute.isVideo);
    substitute.photos = substitute.getIntent().getStringExtra("photo");
  }
}
