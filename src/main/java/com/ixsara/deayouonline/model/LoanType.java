/*
 * Lists the seven loan product kinds as enum constants.
 */
package com.ixsara.deayouonline.model;

/**
 * 借款标种
 */
public enum LoanType {
	Credit_the, Standard_the, Day_the, Guarantee_the, Mortgage_the, Second_the, Transfer_the
}
