/*
 * Fills a ChangePersonActivity's four routed fields from the string extras of its launching
 * Intent, using the same keys as the fields' annotations.
 */
package com.valladex.module_user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePersonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetches the router's serialization service before the copies; the string fields below are
    // read directly with getStringExtra.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePersonActivity substitute = (ChangePersonActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mKey = substitute.getIntent().getStringExtra("key");
    substitute.mType = substitute.getIntent().getStringExtra("type");
    substitute.mContent = substitute.getIntent().getStringExtra("content");
  }
}
