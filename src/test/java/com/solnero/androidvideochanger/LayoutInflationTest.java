package com.solnero.androidvideochanger;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates each layout: through its view binding's bind(), or its data binding's Impl,
 * where that class is built, else through the LayoutInflater; every view that the binding holds
 * must be found, of its class. A layout naming a view class that is not built yet is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    private static final String[] BINDING_PACKAGES = {"com.solnero.androidvideochanger", "com.zaltevio.inscriptionuimodule",
            "com.telrolin.frame", "com.elvivik.allcommon", "com.bravotra.loginandpaylib"};

    @Test
    public void layoutsInflateWithTheViewsTheirBindingsHold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Some views take their activity from their context, so the layouts inflate in one.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(app.getResources().getIdentifier(
                "Theme.MaterialComponents.Light.NoActionBar", "style", app.getPackageName()));
        Context context = host.setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        List<String> notBuilt = new ArrayList<>();
        int checked = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            try {
                View root = inflater.inflate(id, parent, false);
                Object binding = bind(name, root);
                if (binding != null) {
                    checkViews(name, binding, failures);
                }
                checked++;
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                if (cause instanceof ClassNotFoundException) {
                    notBuilt.add(name + " (" + cause.getMessage() + ")");
                } else {
                    failures.add(name + ": " + cause);
                }
            }
        }
        System.out.println("LayoutInflationTest: " + checked + " layouts checked; view classes not built yet: " + notBuilt);
        assertTrue(String.join("\n", failures), failures.isEmpty());
        assertTrue(checked > 300);
    }

    /** The binding built from root, or null where the layout has no binding class that is built. */
    private static Object bind(String name, View root) throws Exception {
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String pkg : BINDING_PACKAGES) {
            String cls = pkg + ".databinding." + camel + "Binding";
            Class<?> impl = load(cls + "Impl");
            if (impl != null) {
                Constructor<?> make = impl.getConstructor(DataBindingComponent.class, View.class);
                return make.newInstance(null, root);
            }
            Class<?> base = load(cls);
            if (base != null && ViewBinding.class.isAssignableFrom(base) && !ViewDataBinding.class.isAssignableFrom(base)) {
                Method bind = findBind(base);
                return bind == null ? null : bind.invoke(null, root);
            }
        }
        return null;
    }

    private static Method findBind(Class<?> base) {
        try {
            return base.getMethod("bind", View.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static void checkViews(String name, Object binding, List<String> failures) throws Exception {
        for (Class<?> c = binding.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mods = field.getModifiers();
                if (!Modifier.isPublic(mods) || !Modifier.isFinal(mods) || Modifier.isStatic(mods)
                        || !(View.class.isAssignableFrom(field.getType()) || ViewBinding.class.isAssignableFrom(field.getType()))) {
                    continue;
                }
                Object view = field.get(binding);
                if (!field.getType().isInstance(view)) {
                    failures.add(name + ": " + field.getName() + " is " + view);
                }
            }
        }
    }
}
