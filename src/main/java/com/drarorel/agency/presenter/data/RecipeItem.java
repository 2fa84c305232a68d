/*
 * Write-only recipe item with an int checkId, a checkResult string and an int recipeId; RecipeData
 * keeps a list of them.
 */
package com.drarorel.agency.presenter.data;

public class RecipeItem {
	private int checkId;
	private String checkResult;
	private int recipeId;

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public void setRecipeId(int recipeId) {
		this.recipeId = recipeId;
	}
}
