package com.belrozo.memberapp.model;

/** Quick crediting is done; its screens close. */
public class QuickCreditFinishEvent {
}
