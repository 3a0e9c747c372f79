/*
 * Answers, for one declaration year fixed at construction, which rule periods apply. Each
 * predicate compares that year against constants: some are open-ended ("from year X"), some are
 * closed ranges and some are single years. Several predicates share the same test; for example,
 * the tourism-item check and isAnexoEnPeriodoDeVigenciaDesde2020 both test for 2020 or later.
 */
package ec.gov.sri.dimm.rdep.dto;

public class Normativa {

    /**
     * Constants with equal values are kept separate: 2016 appears twice and 2018 twice, so
     * changing one does not move the other rule.
     */
    private static final int ANIO_NORMATIVA_GALAPAGOS = 2016;
    private static final int ANIO_NORMATIVA_ENFERMEDAD_CATASTROFICA = 2018;
    private static final int ANIO_NORMATIVA_2012 = 2012;
    private static final int ANIO_NORMATIVA_2004 = 2004;
    private static final int ANIO_NORMATIVA_2007 = 2007;
    private static final int ANIO_NORMATIVA_2008 = 2008;
    private static final int ANIO_NORMATIVA_2017 = 2017;

    private static final int ANIO_NORMATIVA_2018 = 2018;

     private static final int ANIO_NORMATIVA_2019 = 2019;

    private static final int ANIO_NORMATIVA_2020 = 2020;

    private static final int ANIO_NORMATIVA_2021 = 2021;
    
    private static final int ANIO_NORMATIVA_2022 = 2022;
    
    private static final int ANIO_NORMATIVA_2023 = 2023;
    
    private static final int ANIO_NORMATIVA_2024 = 2024;    

    private static final int ANIO_NORMATIVA_2025 = 2025;

    private static final int ANIO_NORMATIVA_CONTRIBUCION_SOLIDARIDAD_2016 = 2016;

    /**
     * Set only by the constructor and never reassigned, so a Normativa stays tied to one year.
     * There is no range check: any int, including 0 or a negative value, is accepted and simply
     * fails every "from" test.
     */
    private int anioDeclaracion;

    public Normativa(int anioDeclaracion) {
        this.anioDeclaracion = anioDeclaracion;
    }

    public int getAnioDeclaracion() {
        return anioDeclaracion;
    }  

    public boolean isAnexoEnPeriodoDeVigenciaDeContribucionSolidaria() {
        // True for 2016 alone; 2015 and 2017 both give false.
        if (anioDeclaracion == ANIO_NORMATIVA_CONTRIBUCION_SOLIDARIDAD_2016) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosGalapagos() {
        if (anioDeclaracion >= ANIO_NORMATIVA_GALAPAGOS) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica() {
        // Two windows: 2018 through 2021, or 2023 onward. For 2022 the first clause fails on <
        // 2022 and the second on >= 2023, so the result is false. 2021 passes the first clause and
        // 2023 the second. Since && binds tighter than ||, the grouping holds even without the
        // outer parentheses.
        if ((anioDeclaracion >= ANIO_NORMATIVA_ENFERMEDAD_CATASTROFICA) && (anioDeclaracion < ANIO_NORMATIVA_2022) 
                || (anioDeclaracion >= ANIO_NORMATIVA_2023)) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastroficaCriterio() {
        // First window only, 2018 through 2021; later years, 2023 included, give false.
        if ((anioDeclaracion >= ANIO_NORMATIVA_ENFERMEDAD_CATASTROFICA) && (anioDeclaracion < ANIO_NORMATIVA_2022)) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastroficaActual() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2023) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastrofica2024() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2024) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeLimitesDiferenciadosArteCultura() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2018) {
            return true;
        }
        return false;
    }  

    public boolean isAnexoEnPeriodoDeVigenciaDesde2012() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2012) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPerido2004Hasta2012() {
        // Inclusive at both ends, so 2012 returns true here and also in
        // isAnexoEnPeriodoDeVigenciaDesde2012.
        if (ANIO_NORMATIVA_2004 <= anioDeclaracion && anioDeclaracion <= ANIO_NORMATIVA_2012) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPerido2004Hasta2007() {
        if (ANIO_NORMATIVA_2004 <= anioDeclaracion && anioDeclaracion <= ANIO_NORMATIVA_2007) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoDesde2008Hasta2016() {
        // The upper bound is exclusive against 2017, so 2016 is included and 2017 is answered by
        // isAnexoEnPeriodoDesde2017 instead.
        if (ANIO_NORMATIVA_2008 <= anioDeclaracion && anioDeclaracion < ANIO_NORMATIVA_2017) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoDesde2017() {
        if (ANIO_NORMATIVA_2017 <= anioDeclaracion) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoPeriodoDesde2018() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2018) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoSolo2017() {
        if (ANIO_NORMATIVA_2017 == anioDeclaracion) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoDeVigenciaDesde2020() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2020) {
            return true;
        }
        return false;
    }
      public boolean isAnexoEnPeriodoDeVigenciaDesde2020_AL_2021(){
           // Exactly two years, 2020 and 2021; 2022 gives false here though
           // isAnexoEnPeriodoDeVigenciaDesde2020 gives true.
           if (anioDeclaracion == ANIO_NORMATIVA_2020 || anioDeclaracion == ANIO_NORMATIVA_2021) {
            return true;
        }
        return false;  
      }

    public boolean isAnexoEnPeriodoDeVigenciaParaRubroTurismo() {
        // Same test as isAnexoEnPeriodoDeVigenciaDesde2020.
        if (anioDeclaracion >= ANIO_NORMATIVA_2020) {
            return true;
        }
        return false;
    }
  
    public boolean isAnexoEnPeriodoSolo2019() {
        if (ANIO_NORMATIVA_2019 == anioDeclaracion) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoAnteriores2019() {
        // Inclusive of 2019, so 2019 returns true here and in isAnexoEnPeriodoSolo2019; years
        // before 2004 also return true.
        if (anioDeclaracion <= ANIO_NORMATIVA_2019) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoPeriodo2022() {
        if (anioDeclaracion == ANIO_NORMATIVA_2022) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoPeriodoDesde2022() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2022) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoPeriodoDesde2023() {
        if (anioDeclaracion >= ANIO_NORMATIVA_2023) {
            return true;
        }
        return false;
    }

    public boolean isAnexoEnPeriodoDeVigenciaMayores2023() {
        // Same result as isAnexoPeriodoDesde2023 and
        // isAnexoEnPeriodoDeLimitesDiferenciadosEnfermedadCatastroficaActual, written as a single
        // expression.
        return anioDeclaracion >= ANIO_NORMATIVA_2023;
    }
    
    public boolean isAnexoEnPeriodoDeVigencia2024() {
        if (anioDeclaracion == ANIO_NORMATIVA_2024) {
            return true;
        }
        return false;
    }
    
    public boolean isAnexoEnPeriodoDeVigencia2025() {
        if (anioDeclaracion == ANIO_NORMATIVA_2025) {
            return true;
        }
        return false;
    }
}
