package o1;

import app.habits.dao.q_2;

/** What the C2.a_2 factory makes from its two inputs (short name): it holds them. */
public class i_2 {
    public final I1.i_2 first;
    public final q_2 second;

    public i_2(I1.i_2 first, q_2 second) {
        this.first = first;
        this.second = second;
    }
}
