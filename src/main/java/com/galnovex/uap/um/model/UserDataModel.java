package com.galnovex.uap.um.model;

public class UserDataModel {
}
