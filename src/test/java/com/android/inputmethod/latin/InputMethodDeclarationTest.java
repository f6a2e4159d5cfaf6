package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.inputmethod.InputMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the manifest alone; the app's start-up is not under test here
public class InputMethodDeclarationTest {
    @Test
    public void theKeyboardIsAnInputMethodWithASubtype() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> services = pm.queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, services.size());
        assertEquals("com.android.inputmethod.latin.LatinIME", services.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, services.get(0).serviceInfo.permission);

        XmlResourceParser parser = services.get(0).serviceInfo.loadXmlMetaData(pm, InputMethod.SERVICE_META_DATA);
        assertNotNull(parser);
        int subtypes = 0;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("subtype")) subtypes++;
        }
        assertEquals(1, subtypes);
    }
}
