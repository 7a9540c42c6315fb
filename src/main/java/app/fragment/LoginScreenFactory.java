package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the screen that follows a login whose answer flags the terms (isShowTnC): the terms to
 * accept before Home.
 */
public class LoginScreenFactory {

    public static Fragment create(int page) {
        return AcceptTermsFragment.newInstance(page);
    }
}
