package com.belmemex.grecyprecipes;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Shows the lists of a recipe's steps: "ol" items as numbered lines, "ul" items as bulleted
 * lines. Html hands on only the tags it does not handle itself: "ol" always, and "ul" and "li"
 * on older Android versions, which leave lists to this handler whole.
 */
public class ListTagHandler implements Html.TagHandler {

	// For each open list, the next item number, or 0 for a bulleted list
	private final Stack<Integer> nextNumbers = new Stack<Integer>();
	private final Stack<Integer> listStarts = new Stack<Integer>();

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ol") || tag.equalsIgnoreCase("ul")) {
			if (opening) {
				nextNumbers.push(tag.equalsIgnoreCase("ol") ? 1 : 0);
				listStarts.push(output.length());
			} else {
				int start = listStarts.pop();
				if (nextNumbers.pop() > 0) {
					numberBulletedItems(output, start);
				}
			}
		} else if (tag.equalsIgnoreCase("li")) {
			if (opening) {
				if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
					output.append('\n');
				}
				int number = nextNumbers.isEmpty() ? 0 : nextNumbers.pop();
				output.append(number > 0 ? number + ". " : "\u2022 ");
				nextNumbers.push(number > 0 ? number + 1 : 0);
			} else {
				output.append('\n');
			}
		}
	}

	/**
	 * Newer versions of Html turn the items of any list into bullets: in an "ol" these become
	 * numbers, counted in the order of the items.
	 */
	private void numberBulletedItems(final Editable output, int start) {
		BulletSpan[] bullets = output.getSpans(start, output.length(), BulletSpan.class);
		Arrays.sort(bullets, new Comparator<BulletSpan>() {
			public int compare(BulletSpan a, BulletSpan b) {
				return output.getSpanStart(a) - output.getSpanStart(b);
			}
		});
		for (int i = bullets.length - 1; i >= 0; i--) {
			int itemStart = output.getSpanStart(bullets[i]);
			output.removeSpan(bullets[i]);
			output.insert(itemStart, (i + 1) + ". ");
		}
	}
}
