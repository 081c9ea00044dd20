package com.weltavia.hindinews.model.home;

public class ElectionCard {
}
