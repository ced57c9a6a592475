package com.sylato.personal;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.ContextThemeWrapper;

/**
 * Every layout inflates, and every `$$ViewInjector` finds the views it requires, with the classes
 * it casts them to, in the layouts its class inflates (one of them, or all of them together where
 * the class joins several), as ButterKnife runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesWithTheViewsItsInjectorsRequire() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        Map<String, Integer> layouts = new LinkedHashMap<>();
        for (Field field : R.layout.class.getFields()) {
            layouts.put(field.getName(), field.getInt(null));
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(inflater.getContext()), true);
            } catch (RuntimeException e) {
                failures.add("layout " + field.getName() + ": " + e);
            }
        }

        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        Path sources = Paths.get("src/main/java");
        List<Path> injectors;
        try (Stream<Path> files = Files.walk(sources)) {
            injectors = files.filter(p -> p.toString().endsWith("$$ViewInjector.java")).sorted().collect(Collectors.toList());
        }
        for (Path file : injectors) {
            String name = sources.relativize(file).toString().replace(".java", "").replace('/', '.');
            Path outer = Paths.get(file.toString().replaceFirst("\\$.*", ".java"));
            Matcher m = Pattern.compile("R\\.layout\\.(\\w+)").matcher(new String(Files.readAllBytes(outer), StandardCharsets.UTF_8));
            ViewGroup all = new FrameLayout(inflater.getContext());
            List<ViewGroup> candidates = new ArrayList<>();
            while (m.find()) {
                candidates.add((ViewGroup) inflater.inflate(layouts.get(m.group(1)), new FrameLayout(inflater.getContext()), true));
                all.addView(inflater.inflate(layouts.get(m.group(1)), new FrameLayout(inflater.getContext()), true));
            }
            candidates.add(all);
            Method inject = null;
            for (Method method : Class.forName(name).getMethods()) {
                if (method.getName().equals("inject")) {
                    inject = method;
                }
            }
            Object target = allocate.invoke(unsafe, inject.getParameterTypes()[1]);
            String error = null;
            for (View source : candidates) {
                try {
                    inject.invoke(null, ButterKnife.Finder.VIEW, target, source);
                    error = null;
                    break;
                } catch (InvocationTargetException e) {
                    error = e.getCause().toString();
                }
            }
            if (error != null) {
                failures.add(name + ": " + error);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
