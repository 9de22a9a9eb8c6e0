/*
 * Observer that hands every changed value to the J_2 instance given at construction by calling its
 * k method; the switch on kind reaches that same call in every branch.
 */
package app.habits;

import androidx.lifecycle.J_2;
import androidx.lifecycle.Observer;

public final class ForwardingObserver
    implements Observer {

    public final int kind;
    public final J_2 mediator;


    public ForwardingObserver(J_2 mediator, int kind) {
        this.kind = kind;
        this.mediator = mediator;
    }

    @Override
    public final void onChanged(Object updated) {
        switch (kind) {
            case 0:
                mediator.k(updated);
                return;
            case 1:
                mediator.k(updated);
                return;
            default:
                mediator.k(updated);
                return;
        }
    }
}
