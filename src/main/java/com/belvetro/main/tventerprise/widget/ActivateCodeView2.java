/*
 * A four-field code entry panel with a confirm button, where the fields take five characters each
 * and 20 together complete the code. AutoAdvanceWatcher moves focus forward as fields fill.
 * KeyHandler handles delete, left and right inside the row of fields and up and down between the
 * fields and the button. Down is swallowed until the code is complete, so the button is reached
 * only with a full code. All focus moves go through setFocusView, which keeps focusView and the
 * children's backgrounds in step. focusFirst and reset let the host return to the first field,
 * reset also clearing the entry.
 */
package com.belvetro.main.tventerprise.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.DrawableIds;
import com.belvetro.main.tventerprise.IconDrawableIds;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;

public class ActivateCodeView2 extends LinearLayout {

    /**
     * Used for resources and for the Activity cast in hideKeyboard.
     */
    private Context context;

    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private EditText fourthEdit;
    private Button activateButton;
    private InputMethodManager inputMethodManager;
    private boolean keyboardShown = false;

    /**
     * Currently highlighted child. It is null only before initViews calls setFocusView.
     */
    private View focusView;
    ActivateListener listener;

    public ActivateCodeView2(Context context) {
        this(context, null);
    }

    /**
     * Restores the old child's background first: activate_normal for a field, and
     * bg_activate_light or bg_activate_btn for the button depending on whether 20 characters are
     * in. It then records, focuses and highlights the new child. view must not be null, because
     * requestFocus is called on it regardless of the logged check.
     */
    private void setFocusView(View view) {
        if (focusView != null) {
            AppLogger.debug("ActivateEditView", "focusView:" + focusView.getTag());
        } else {
            AppLogger.warn("ActivateEditView", "focusView is null");
        }
        if (view != null) {
            AppLogger.debug("ActivateEditView", "View:" + view.getTag());
        } else {
            AppLogger.warn("ActivateEditView", "View is null");
        }

        if (focusView != null) {
            if (focusView instanceof EditText) {
                focusView.setBackground(context.getResources().getDrawable(IconDrawableIds.activate_normal));
            } else {
                if (isCodeComplete()) {
                    focusView.setBackground(context.getResources().getDrawable(DrawableIds.bg_activate_light));
                } else {
                    focusView.setBackground(context.getResources().getDrawable(DrawableIds.bg_activate_btn));
                }
            }
        }

        focusView = view;
        focusView.requestFocus();

        if (view instanceof EditText) {
            focusView.setBackground(context.getResources().getDrawable(IconDrawableIds.activate_select));
        } else {
            // The soft keyboard is hidden whenever the button takes focus.
            hideKeyboard();
            focusView.setBackground(context.getResources().getDrawable(DrawableIds.activate_btn_select));
        }

    }

    /**
     * Fields joined in order. Empty fields contribute nothing, so the result is shorter than 20
     * until all are filled.
     */
    public String getCode() {
        return firstEdit.getText().toString() + secondEdit.getText().toString() + thirdEdit.getText().toString() + fourthEdit.getText().toString();
    }

    public void setListener(ActivateListener listener) {
        this.listener = listener;
    }

    public ActivateCodeView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivateCodeView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only the length is compared; the five-character cap per field means 20 implies every field
     * is full.
     */
    final boolean isCodeComplete() {
        String code = getCode();
        return code.length() == 20;
    }

    /**
     * Inflates the layout into this view and wires the chain field 1, field 2, field 3, field 4,
     * then the button, before giving the first field focus.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_activate_code2, this);

        firstEdit = view.findViewById(IdRes.text_1);
        secondEdit = view.findViewById(IdRes.text_2);
        thirdEdit = view.findViewById(IdRes.text_3);
        fourthEdit = view.findViewById(IdRes.text_4);
        activateButton = (Button) view.findViewById(IdRes.activate_btn);
        activateButton.setOnClickListener(new ActivateCodeView2ClickListener(this));

        // Tags appear only in setFocusView's debug logs.
        firstEdit.setTag(1);
        secondEdit.setTag(2);
        thirdEdit.setTag(3);
        fourthEdit.setTag(4);
        activateButton.setTag(5);

        // The fourth field's watcher sends focus to the button once it fills.
        firstEdit.addTextChangedListener(new AutoAdvanceWatcher(firstEdit, secondEdit));
        secondEdit.addTextChangedListener(new AutoAdvanceWatcher(secondEdit, thirdEdit));
        thirdEdit.addTextChangedListener(new AutoAdvanceWatcher(thirdEdit, fourthEdit));
        fourthEdit.addTextChangedListener(new AutoAdvanceWatcher(fourthEdit, activateButton));

        // Arguments are (previous, self, next). The button's previous is the fourth field, which
        // the up-key branch uses.
        firstEdit.setOnKeyListener(new KeyHandler(null, firstEdit, secondEdit));
        secondEdit.setOnKeyListener(new KeyHandler(firstEdit, secondEdit, thirdEdit));
        thirdEdit.setOnKeyListener(new KeyHandler(secondEdit, thirdEdit, fourthEdit));
        fourthEdit.setOnKeyListener(new KeyHandler(thirdEdit, fourthEdit, null));
        activateButton.setOnKeyListener(new KeyHandler(fourthEdit, activateButton, null));

        setFocusView(firstEdit);
    }

    /**
     * Lazily fetches the InputMethodManager. The context must be an Activity or the cast throws,
     * and nothing happens while the window has no decor view.
     */
    protected void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        View v = ((Activity) context).getWindow().peekDecorView();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            keyboardShown = false;
        }
    }

    public interface ActivateListener {
        void onActivate();
    }

    /**
     * Returning true consumes the key and skips default focus search. Returning false leaves it to
     * the system.
     */
    public class KeyHandler implements OnKeyListener {

        private EditText previousEdit;
        private View view;
        private EditText nextEdit;

        public KeyHandler(EditText previous, View view, EditText nextView) {
            this.view = view;
            this.previousEdit = previous;
            this.nextEdit = nextView;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            AppLogger.debug("ActivateEditView", "keyCode:" + keyCode);
            // Delete in an empty field other than the first moves back and removes the previous
            // field's last character in one press. For example, field 3 empty and field 2 "FGHIJ"
            // leaves field 2 as "FGHI" with the cursor at 4.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (previousEdit != null && view instanceof EditText) {
                    if (TextUtils.isEmpty(((EditText) view).getText().toString())) {
                        view.clearFocus();
                        setFocusView(previousEdit);
                        String t = previousEdit.getText().toString();
                        if (t.length() > 0) {
                            previousEdit.setText(t.substring(0, t.length() - 1));
                            previousEdit.setSelection(t.length() - 1);
                        }
                        return true;
                    } else {
                        // A delete in a non-empty field falls through to normal deletion, and the
                        // button is shown in its incomplete look.
                        activateButton.setBackground(context.getResources().getDrawable(DrawableIds.bg_activate_btn));
                    }
                }
            }

            // Left only moves between fields, when the cursor is at position 0 and a previous
            // field exists. On the button it is not handled here.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (view instanceof EditText) {
                    if (null != previousEdit && ((EditText) view).getSelectionStart() == 0) {
                        view.clearFocus();
                        setFocusView(previousEdit);
                        return true;
                    }
                }
            }

            // If the code is incomplete, right is swallowed in the fourth field and at the end of
            // a short field, so an unfilled field cannot be skipped. Position 5 moves to the next
            // field. With the code complete, right at position 5 moves to the next field or is
            // swallowed in the fourth. Other positions fall through so the cursor moves within the
            // text.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (view instanceof EditText) {
                    if (!isCodeComplete()) {
                        if (nextEdit == null) {
                            return true;
                        }

                        if (((EditText) view).getText().toString().length() < 5 &&
                                ((EditText) view).getSelectionStart() == ((EditText) view).getText().toString().length()
                        ) {
                            return true;
                        }

                        if (((EditText) view).getSelectionStart() == 5) {
                            view.clearFocus();
                            setFocusView(nextEdit);
                            return true;
                        }
                    } else {
                        if (nextEdit == null && ((EditText) view).getSelectionStart() == 5) {
                            return true;
                        } else if (nextEdit != null && ((EditText) view).getSelectionStart() == 5) {
                            view.clearFocus();
                            setFocusView(nextEdit);
                            return true;
                        }
                    }
                }
            }

            // Up from the button goes back to the fourth field. Up in a field falls through to
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (view instanceof Button) {
                    view.clearFocus();
                    setFocusView(previousEdit);
                    return true;
                }
            }

            // Down from any field goes straight to the button, but only with all 20 characters in;
            // otherwise it is swallowed so focus stays in the fields.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (view instanceof EditText) {
                    if (!isCodeComplete()) {
                        return true;
                    }

                    view.clearFocus();
                    setFocusView(activateButton);
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Caps a field at five characters and advances focus when it fills.
     */
    public class AutoAdvanceWatcher implements TextWatcher {
        private EditText editText;
        private View nextView;

        public AutoAdvanceWatcher(EditText view, View nextView) {
            this.editText = view;
            this.nextView = nextView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At five characters focus moves to the next child. Above five, the last character is
            // removed, and the resulting setText re-enters this callback until the length is five,
            // where focus then advances.
            String t = editText.getText().toString();
            if (t.length() == 5) {
                editText.clearFocus();
                setFocusView(nextView);
            } else if (t.length() > 5) {
                String str = editText.getText().toString();
                editText.setText(str.substring(0, str.length() - 1));
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    /**
     * Re-highlights the first field without changing any text.
     */
    public void focusFirst() {
        setFocusView(firstEdit);
    }

    /**
     * Each setText("") runs a watcher, but an empty field neither advances nor trims. If the
     * button was focused, it is restored to bg_activate_btn, since the code is now incomplete.
     */
    public void reset() {
        firstEdit.setText("");
        secondEdit.setText("");
        thirdEdit.setText("");
        fourthEdit.setText("");
        setFocusView(firstEdit);
    }

}
