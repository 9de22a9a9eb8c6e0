package app.habits.dao;

/** The second input of the o1.i_2 product (short name). */
public interface q_2 {
}
