package ru.seldevia.neko11.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import cats.CatStore;

public final class NekoAchievementsActivity extends AppCompatActivity {
    public CatStore catStore;
}
