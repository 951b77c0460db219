/*
 * Shows one text in a MediumTextView inside a bottom sheet. setContent may be called before or
 * after the view exists. The text is stored and applied in onCreateView, and it is also applied
 * immediately when the view is already present.
 */
package com.telsalix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telsalix.app.R;
import com.telsalix.app.view.view.mediumtextview.MediumTextView;

public class ContentHtmlDialog extends BottomSheetDialogFragment {
    MediumTextView contentView;
    private String content;

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_content_html, container);
        contentView = view.findViewById(R.id.textView_content);
        // Applies the text stored by an earlier setContent. Without one, the value passed is null.
        contentView.setText(content);
        return view;
    }
}
