/*
 * Fragment that lists wishes. onCreate builds the WishAdapter and WishViewModel and observes the
 * model's refresh trigger and the shared state. onCreateView wires up the binding, the list, the
 * item touch helper and the three buttons. loadData points the view model at WishStore's wish list
 * and observes a Room query over the Wish table. The WishLoader is added to the adapter when the
 * view is built and removed when it is torn down.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.wishstore;

import androidx.room.RoomSQLiteQuery;

import observers.WishLoader;

import app.habits.LiveDataObserver;

import callbacks.WishListCallback;

import app.habits.background.BackgroundTaskCallable;

import adapters.WishAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.common.reflect.M_2;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.ui.fragment.LazyBaseFragment;

import app.wish2.WishViewModel;
import wishstore.WishStoreObserver;
import wishstore.WishStoreClickListener;

import state.SharedStateHolder;

import app.reward.SpacingItemDecoration;

import app.habits.dao.WishDao;

import bindings.FragmentWishStoreBinding;

import session.AppSessionStore;
import app.habits.WishStore;

import androidx.recyclerview.widget.SimpleItemAnimator;
import recycler.ItemTouchAttacher;

import display.DisplayUtils;

import androidx.lifecycle.LiveData;

public class WishStoreFragment extends LazyBaseFragment {

    public FragmentWishStoreBinding binding;
    public WishAdapter adapter;

    public WishViewModel viewModel;
    public WishLoader observer;

    /**
     * While this stays false, loadData also observes AppSessionStore's live state.
     */
    public boolean helpShown=false;
    public boolean wishListLoaded=false;

    /**
     * Built once per fragment instance and attached again to each new recycler in onCreateView.
     */
    public final ItemTouchAttacher itemTouchHelper =new ItemTouchAttacher(new WishListCallback(3,this));

    public volatile int counter = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("lucatime1", "WishStoreFragment onCreate");
        adapter = new WishAdapter(getActivity(), 1);
        // Adapter clicks are routed back to this fragment.
        adapter.clickListener = this;

        viewModel = (WishViewModel) new M_2(this).n(WishViewModel.class);
        // Observers get this fragment as lifecycle owner, and the int argument tells apart the
        // four WishStoreObserver instances used here.
        viewModel.refreshTrigger.observe(this,new WishStoreObserver(this,0));

        observer =new WishLoader(7,this);

        if(!helpShown){
            // The stored hadShowWishHelp flag is read only while helpShown is still false.
            helpShown= f1_2.G(getActivity(), "status","hadShowWishHelp",false);
        }
        SharedStateHolder.sharedState.observe(this,new WishStoreObserver(this,1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("lpwish","onCreateView");
        View view= inflater.inflate(R.layout.fragment_wish_store,container,false);
        // The layout is inflated first and then bound, so view is the binding's root.
        binding=FragmentWishStoreBinding.bind(view);
        binding.setViewModel(viewModel);
        //设置每个项目的间隔
        binding.wishRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Builds the spacing decoration from 0, 7 dp and 10 dp, all converted to pixels for this
        // screen, plus false.
        binding.wishRecycler.addItemDecoration(new SpacingItemDecoration(0, DisplayUtils.dpToPx(getContext(),7.0F),DisplayUtils.dpToPx(getContext(),10.0F),false));
        ((SimpleItemAnimator)binding.wishRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.wishRecycler.setAdapter(adapter);

        itemTouchHelper.attach(binding.wishRecycler);

        binding.addButton.setOnClickListener(new WishStoreClickListener(this,0));
        // Paired with removeLoader in onDestroyView, so a rebuilt view adds the loader again only
        // after the old one was removed.
        adapter.addLoader(observer);
        binding.settingsButton.setOnClickListener(new WishStoreClickListener(this,1));
        binding.backButton.setOnClickListener(new WishStoreClickListener(this,2));

        // Modes 1 and 3 share one string resource for the empty text and mode 2 uses another,
        // while other modes keep the text from the layout.
        switch (viewModel.showMode){
            case 1:
            case 3:
                binding.emptyText.setText(getResources().getText(2132018050));
                break;
            case 2:
                binding.emptyText.setText(getResources().getText(2132018027));
                break;
            default:
                break;
        }

        return view;

    }



    @Override
    public final void loadData(){
        WishViewModel model = viewModel;
        LiveData source = WishStore.instance.wishList;
        model.liveData = source;
        LiveDataObserver callback = new LiveDataObserver(7, model);
        model.dataObserver = callback;
        source.removeObserver(callback);
        // observeForever has no lifecycle owner, and the callback is kept in model.dataObserver so
        // it can be removed later.
        source.observeForever(callback);
        if(!helpShown){
            AppSessionStore.instance.liveState.observe(this,new WishStoreObserver(this,3));
        }
        WishDao wishDao = HabitsDataBase.getInstance().wishDao();
        // The query takes zero bind arguments because it has no placeholders. createLiveData
        // reruns the callable whenever the Wish table is invalidated, outside a transaction, and
        // delivers each result to an observer bound to this fragment's lifecycle.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Wish", 0);
        ((HabitsDataBase) wishDao.database).getInvalidationTracker()
                .createLiveData(new String[]{"Wish"}, false, new BackgroundTaskCallable(wishDao, 10, statement))
                .observe(this,new WishStoreObserver(this,2));

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the loader here matches addLoader in onCreateView, so the adapter holds it only
        // while a view exists.
        adapter.removeLoader(observer);
    }



}
