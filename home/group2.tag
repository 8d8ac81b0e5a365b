3
2,Furnace,FF0000
Furnace temperature [degC],DT-1
Outlet temperature [degC],DT-2
2,Header,00FF00
Header pressure [kPa],DT-3
Feed flow [m3/h],DT-4
2,Tank,0000FF
Tank level [%],DT-5
O2 concentration [%],DT-6
