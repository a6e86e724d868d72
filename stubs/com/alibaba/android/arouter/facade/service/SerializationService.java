// Stand-in for ARouter's SerializationService (the ARouter runtime is a stand-in): JSON for objects passed through routes.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
    String object2Json(Object instance);

    <T> T json2Object(String input, Class<T> clazz);
}
