package com.peldelin.todolist.plan.wish.ui.info

/** What InfoBar.setInfoBarListener takes. */
interface InfoBarListener
