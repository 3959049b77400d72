package bolg.gameplay;

/**
 * The start form with the terms of use.
 */
final class LoginScreen extends ListScreen {

    LoginScreen() {
        super("Avatar");
        // TODO fill: gameplay-core
        add("Điều khoản", new TermsLinkAction(this));
        back = new ReturnAction(this);
    }
}
