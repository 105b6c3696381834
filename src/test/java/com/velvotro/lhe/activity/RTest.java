/*
 * Checks the committed R class against the built resources. Every public field of every nested R
 * type must resolve to a resource named package:type/field, every layout must inflate, and exactly
 * 237 fields must be checked. Adding or removing a resource therefore means changing that count.
 */
package com.velvotro.lhe.activity;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every number of the committed R names the same resource in the built resources; every layout inflates. */
@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyFieldOfRResolvesToItsTypeAndName() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// For example, R.layout.about must resolve to
				// "com.velvotro.lhe.activity:layout/about".
				assertEquals("com.velvotro.lhe.activity:" + type.getSimpleName() + "/" + field.getName(),
						resources.getResourceName(field.getInt(null)));
				count++;
				// Each layout is also inflated with no parent, so any layout that fails to inflate
				// fails the test.
				if (type == R.layout.class)
					LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(field.getInt(null), null);
			}
		}
		assertEquals(237, count);
	}
}
