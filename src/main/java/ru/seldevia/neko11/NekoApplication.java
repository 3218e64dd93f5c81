package ru.seldevia.neko11;

import android.app.Application;

public final class NekoApplication extends Application {
}
