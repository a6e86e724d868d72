// Stand-in for ARouter's ISyringe (the ARouter runtime is a stand-in, see launcher.ARouter): a class's $$ARouter$$Autowired injector.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
