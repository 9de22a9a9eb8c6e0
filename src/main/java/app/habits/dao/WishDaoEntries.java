package app.habits.dao;

import app.build.Builders;
import app.entry.EntryValue;
import app.group.listeners.ObjectDelegate;
import app.handle.Handle;

// Six entry values and handles with a built delegate, as R8 had merged them into WishDao; split out
// of it, nothing in the app builds one.
public final class WishDaoEntries {
    public final Object database;
    public final Object updateAdapter;
    public final Object firstStatementAdapter;
    public final Object secondStatementAdapter;
    public final Object thirdStatementAdapter;
    public final Object fourthStatementAdapter;
    public final Object upsertAdapter;

    /**
     * This constructor stores EntryValue and Handle objects in the fields the other constructor
     * fills with the database and adapters. The query and write methods cast those fields to
     * HabitsDataBase_Impl and adapter types, so they throw ClassCastException on an instance built
     * here.
     */
    public WishDaoEntries(EntryValue first, EntryValue second, EntryValue third, EntryValue fourth, Handle fifth, Handle sixth) {
        // The delegate receives this while the other final fields are still unassigned.
        upsertAdapter = Builders.create(150, new ObjectDelegate(13, this));
        this.database = first;
        this.updateAdapter = second;
        this.firstStatementAdapter = third;
        this.secondStatementAdapter = fourth;
        this.thirdStatementAdapter = fifth;
        this.fourthStatementAdapter = sixth;
    }

}
