package com.galnovex.uap.um.model;

public class ValuesDataModel {
}
