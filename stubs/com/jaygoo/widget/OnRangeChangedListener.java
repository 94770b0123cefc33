// Stand-in for com.jaygoo.widget.OnRangeChangedListener (RangeSeekBar, not served): told of value changes and of the start
// (a) and end (b) of a drag; the obfuscated a/b names are the ones the app overrides.
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void a(RangeSeekBar view, boolean isLeft);

    void b(RangeSeekBar view, boolean isLeft);
}
