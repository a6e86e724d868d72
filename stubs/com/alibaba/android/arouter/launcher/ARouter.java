// Stand-in for ARouter's runtime (arouter-api finds routes only in an APK's dex files, which Robolectric has not): reads the app's @Route classes at init, starts activities, makes fragments, runs syringes.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String APP_PACKAGE = "com/valladex";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile Application sApp;
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private final SerializationService mSerializationService = new SerializationService() {
        private final Gson gson = new Gson();

        @Override
        public String object2Json(Object instance) {
            return gson.toJson(instance);
        }

        @Override
        public <T> T json2Object(String input, Class<T> clazz) {
            return gson.fromJson(input, clazz);
        }
    };

    private ARouter() {
    }

    /**
     * Each call clears the routes and scans again, unlike ARouter, which ignores any later init
     * once one has succeeded.
     */
    public static synchronized void init(Application application) {
        ROUTES.clear();
        ClassLoader loader = application.getClassLoader();
        Set<String> seen = new HashSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(APP_PACKAGE);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (!seen.add(root.toString())) {
                    continue;
                }
                if ("file".equals(root.getProtocol())) {
                    scanDirectory(new File(root.toURI()), APP_PACKAGE, loader);
                } else if ("jar".equals(root.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(APP_PACKAGE + "/") && name.endsWith(".class")) {
                            register(name, loader);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("ARouter::cannot read the app's classes", e);
        }
        sApp = application;
        Log.i(TAG, "ARouter::init found " + ROUTES.size() + " routes");
    }

    private static void scanDirectory(File dir, String prefix, ClassLoader loader) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + "/" + file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, name, loader);
            } else if (name.endsWith(".class")) {
                register(name, loader);
            }
        }
    }

    private static void register(String classFile, ClassLoader loader) {
        String className = classFile.substring(0, classFile.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> clazz = Class.forName(className, false, loader);
            Route route = clazz.getAnnotation(Route.class);
            if (route != null) {
                ROUTES.put(route.path(), clazz);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "ARouter::skipped " + className + ": " + e);
        }
    }

    public static ARouter getInstance() {
        if (sApp == null) {
            // ARouter throws its own InitException here; this stub throws IllegalStateException
            // instead.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        // No path is checked here, unlike ARouter's build, which throws HandlerException for an
        // empty path.
        return new Postcard(path);
    }

    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    public void inject(Object target) {
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired", true,
                    target.getClass().getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        syringe.inject(target);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // Only SerializationService is served and any other provider class gives null, unlike
        // ARouter, which finds each registered provider by its class.
        return service == SerializationService.class ? (T) mSerializationService : null;
    }

    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        Log.i(TAG, "navigation " + postcard);
        Class<?> destination = ROUTES.get(postcard.getPath());
        if (destination == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            if (callback != null) {
                // With no callback a missing route just returns null here, unlike ARouter, which
                // then hands the postcard to a registered DegradeService.
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            // No interceptors run here, so onInterrupt is never called, unlike ARouter, which
            // passes routes off the green channel through its InterceptorService.
            callback.onFound(postcard);
        }
        Object result = null;
        if (Activity.class.isAssignableFrom(destination)) {
            Context from = context != null ? context : sApp;
            Intent intent = new Intent(from, destination).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        } else {
            try {
                result = destination.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("ARouter::cannot make " + destination, e);
            }
            Bundle args = new Bundle(postcard.getExtras());
            if (result instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) result).setArguments(args);
            } else if (result instanceof android.app.Fragment) {
                ((android.app.Fragment) result).setArguments(args);
            }
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return result;
    }
}
