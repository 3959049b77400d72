package bolg.gameplay;

/**
 * Action that does nothing; the context argument is ignored.
 */
public final class NoOpAction implements Action
{

    NoOpAction(Context context)
    {
    }

    public final void execute()
    {
    }
}
