/*
 * Unit checks for small utilities. They cover CommandRunner on a command that fails, how
 * PriorityItem orders items, and two private TextLayout methods reached by reflection. The layout
 * call runs on its own thread, so a loop that never ends fails the test instead of hanging it.
 */
package com.solnorio.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void commandRunnerReportsAFailedCommand() throws Exception {
		// The false command always exits non-zero, so the runner finishes without success; join
		// waits for it to end first.
		CommandRunner runner = new CommandRunner("false");
		runner.start();
		runner.join();
		assertTrue(runner.isFinished());
		assertFalse(runner.isSuccess());
	}

	@Test
	public void priorityItemsWithEqualDeadlinesCompareEqual() {
		// Ordering follows only the third argument: names a and b and second arguments 0 and 1
		// still compare equal at 5, and 3 sorts before 5.
		PriorityItem item = new PriorityItem("a", 0, 5);
		assertEquals(0, item.compareTo(item));
		assertEquals(0, item.compareTo(new PriorityItem("b", 1, 5)));
		assertTrue(new PriorityItem("c", 0, 3).compareTo(item) < 0);
	}

	/** Both are private: reached by reflection. Native graphics give characters their width. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textLayoutWrapsNarrowWidthsAndCountsEachText() throws Exception {
		Method count = TextLayout.class.getDeclaredMethod("countOccurrences", String.class, String.class);
		count.setAccessible(true);
		// The result counts occurrences of the separator: "a,b,c" has 2 commas and "a,b" has 1.
		assertEquals(2, count.invoke(null, "a,b,c", ","));
		assertEquals(1, count.invoke(null, "a,b", ","));

		final TextLayout layout = new TextLayout();
		final Method setContent = TextLayout.class.getDeclaredMethod("setContent", String.class,
				int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);
		setContent.setAccessible(true);
		Thread layoutThread = new Thread() {
			public void run() {
				try {
					setContent.invoke(layout, "ab", 0, 0, 0, 100, 0, Color.BLACK, 255, 20);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// A daemon thread cannot keep the JVM alive if the call never returns. join gives up after
		// 10 seconds.
		layoutThread.setDaemon(true);
		layoutThread.start();
		layoutThread.join(10000);
		assertFalse("setContent with width 0 never ends", layoutThread.isAlive());
		Field lines = TextLayout.class.getDeclaredField("lines");
		lines.setAccessible(true);
		// With no room for two characters, each character of "ab" gets its own line.
		assertEquals(Arrays.asList("a", "b"), lines.get(layout));
	}
}
