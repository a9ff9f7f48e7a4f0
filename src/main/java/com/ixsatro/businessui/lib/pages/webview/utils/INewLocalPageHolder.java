/*
 * Interface for screens that hold a NewLocalPage, letting it be read and replaced.
 */
package com.ixsatro.businessui.lib.pages.webview.utils;

import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;

/**
 * NewLocalPage が保持されている画面を識別するインタフェース。
 * 本画面から遷移する可能性のある画面に NewLocalPage を渡したい時に、この型を実装しておくことで可能になる。
 *
 */
public interface INewLocalPageHolder {
	NewLocalPage getNewLocalPage();
	void setNewLocalPage(NewLocalPage p);
}
