/*
 * Checks that the ids pinned in src/main/res/values/public.xml match the generated R class, both
 * by number and by the type and name the resource table reports, and that no unpinned R field
 * resolves to a different number.
 */
package com.belmemex.grecyprecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyPinnedResourceHasTheNumberAndNameThatRJavaGivesIt() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
		Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"/>").matcher(pins);
		int pinned = 0;
		while (pin.find()) {
			// The R nested class is found by the pin's type, such as R$raw, and the field by its
			// name; the hex id is parsed unsigned so any 32-bit pattern maps onto the same int.
			int number = Class.forName(R.class.getName() + "$" + pin.group(1)).getField(pin.group(2)).getInt(null);
			assertEquals(pin.group(0), number, Integer.parseUnsignedInt(pin.group(3), 16));
			assertEquals(pin.group(1) + "/" + pin.group(2), resources.getResourceTypeName(number) + "/" + resources.getResourceEntryName(number));
			pinned++;
		}
		// Guards against the pattern matching nothing, which would let the loop pass with no
		// checks.
		assertTrue(pinned > 300);
		// a resource that ships unpinned takes a number that R.java gives another name, or none
		for (String type : new String[] { "layout", "raw", "string", "array", "id" }) {
			for (Field field : Class.forName(R.class.getName() + "$" + type).getFields()) {
				int found = resources.getIdentifier(field.getName(), type, RuntimeEnvironment.getApplication().getPackageName());
				assertTrue(type + "/" + field.getName(), found == 0 || found == field.getInt(null));
			}
		}
	}
}
