/*
 * Lists the personal-expense categories, each with an integer id and a decimal factor kept as a
 * string so callers can parse it exactly.
 */
package ec.gov.sri.dimm.rdep.validacion.utils;

public enum TiposGasto {
	
	EDUCACION(1,"0.325"),
	SALUD(2,"1.3"),
	ALIMENTACION(3,"0.325"),
	VIVIENDA(4,"0.325"),
	VESTIMENTA(5,"0.325"),
	TOTAL_GP(6,"1.3"),
	TERCERA_EDAD(7,"2.0"),
	DISCAPACIDAD(8,"2.0"),
	ARTE_CULTURA(9,"0.325"),
	EDUCACION_ARTE_Y_CULTURA(10,"0.325"),	
	TURISMO(11,"0.325");
	
	private int id;
	/**
	 * Stored as text, for example "0.325" or "1.3", so a BigDecimal can be built from it without
	 * binary rounding.
	 */
	private String fraccionBasica;
	
	TiposGasto(int id, String fraccionBasica){
		this.id=id;
		this.fraccionBasica=fraccionBasica;
	}
	
	/**
	 * Enum constants are shared singletons, so this setter changes the id that every user of the
	 * constant sees.
	 */
	public void setId(int id){
		this.id=id;
	}
	
	public int getId(){
		return this.id;
	}
		
	public String getFraccionBasica() {
		return fraccionBasica;
	}
	
	public void setFraccionBasica(String fraccionBasica) {
		this.fraccionBasica = fraccionBasica;
	}
	
	
}
