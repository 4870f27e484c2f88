package app.di

import android.app.Application
import bundle.BundleViewModel
import screens.ConnectViewModel
import screens.HistoryViewModel
import screens.HomeViewModel
import screens.MenuViewModel
import screens.ProfileViewModel
import screens.SearchViewModel
import screens.StatusViewModel
import tools.ToolsViewModel
import viewmodels.AccountViewModel
import viewmodels.BackupViewModel
import viewmodels.ChatViewModel
import viewmodels.ConsoleViewModel
import viewmodels.DetailsViewModel
import viewmodels.FavoritesViewModel
import viewmodels.LogsViewModel
import viewmodels.MapsViewModel
import viewmodels.ModsViewModel
import viewmodels.MonitorViewModel
import viewmodels.NewsViewModel
import viewmodels.OverviewViewModel
import viewmodels.PlayersViewModel
import viewmodels.RulesViewModel
import app.server4.ServerListViewModel
import viewmodels.StatsViewModel
import viewmodels.SyncViewModel
import viewmodels.TasksViewModel
import viewmodels.ThemeViewModel
import viewmodels.UsersViewModel
import viewmodels.WorkersViewModel

/**
 * View models are registered with kind sl.c_2.Factory, so every lookup builds a new instance. Most
 * factories are constructed with the Application; ToolsViewModelFactory is an object and receives
 * none.
 */
class ViewModelModule(
    private val application: Application
) : Function1<vl.a_2, Unit> {

    override fun invoke(module: vl.a_2) {
        val context = application

        module.a(tl.a_2(sl.a_2(yl.b_2.e, HomeViewModel::class, null, HomeViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, MenuViewModel::class, null, MenuViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, StatusViewModel::class, null, StatusViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ConnectViewModel::class, null, ConnectViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ProfileViewModel::class, null, ProfileViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, SearchViewModel::class, null, SearchViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, HistoryViewModel::class, null, HistoryViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, OverviewViewModel::class, null, OverviewViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, FavoritesViewModel::class, null, FavoritesViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, AccountViewModel::class, null, AccountViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ChatViewModel::class, null, ChatViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, PlayersViewModel::class, null, PlayersViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, RulesViewModel::class, null, RulesViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, MapsViewModel::class, null, MapsViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ModsViewModel::class, null, ModsViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, MonitorViewModel::class, null, MonitorViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, StatsViewModel::class, null, StatsViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, LogsViewModel::class, null, LogsViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ConsoleViewModel::class, null, ConsoleViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, TasksViewModel::class, null, TasksViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, UsersViewModel::class, null, UsersViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ThemeViewModel::class, null, ThemeViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, SyncViewModel::class, null, SyncViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, WorkersViewModel::class, null, WorkersViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, BackupViewModel::class, null, BackupViewModelFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, NewsViewModel::class, null, NewsViewModelFactory(context), sl.c_2.Factory)))

        // DetailsViewModelFactory builds this view model; DetailsFactory in CoreModule builds
        // PlayerTracker instead, despite the similar name.
        module.a(tl.a_2(sl.a_2(yl.b_2.e, DetailsViewModel::class, null, DetailsViewModelFactory(context), sl.c_2.Factory)))

        // ScreenViewModelFactory builds ServerListViewModel and reads an Intent from parameter 0,
        // so a lookup without that parameter cannot produce it.
        module.a(tl.a_2(sl.a_2(yl.b_2.e, ServerListViewModel::class, null, ScreenViewModelFactory(context), sl.c_2.Factory)))

        // SettingsViewModelFactory builds BundleViewModel, not a settings type, and needs a
        // ChangeLogDialog.ChangeLogMode passed as parameter 0 at lookup time.
        module.a(tl.a_2(sl.a_2(yl.b_2.e, BundleViewModel::class, null, SettingsViewModelFactory(context), sl.c_2.Factory)))

        // The object itself is passed, so this factory has no Application to hand on.
        module.a(tl.a_2(sl.a_2(yl.b_2.e, ToolsViewModel::class, null, ToolsViewModelFactory, sl.c_2.Factory)))
    }
}
