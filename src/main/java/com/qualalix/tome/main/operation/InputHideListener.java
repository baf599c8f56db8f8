/*
 * Finishes closing once the editor's hide animation ends. It empties the editor's items and resets
 * the shared ViewState to closed with no draft, so a draft stored during closing can be read only
 * until the animation ends.
 */
package com.qualalix.tome.main.operation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InputHideListener extends AnimatorListenerAdapter
{
    final OperationView view;

    InputHideListener(OperationView operationView){
        view = operationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator){
        view.editor.clearItems();
        view.state.mode = OperationView.MODE_CLOSE;
        view.state.draft = null;
    }
}
