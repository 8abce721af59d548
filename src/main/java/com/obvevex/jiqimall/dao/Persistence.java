package com.obvevex.jiqimall.dao;

/**
 * @brief DB entity class
 * 
 * 
 */
public abstract class Persistence {

}
