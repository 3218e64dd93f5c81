package ru.seldevia.neko11.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public final class NekoAboutActivity extends AppCompatActivity {
}
